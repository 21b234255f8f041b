/*
 * Shows the user's saved notes as an expandable list grouped by header, and lets the user add,
 * edit, delete and share notes through dialogs and a row of floating action buttons. onCreate
 * wires the views, loads the groups from DataBaseHelper through prepareListData, builds a
 * NotesExpandableAdapter and attaches the listeners. Selection state lives in the adapter and is
 * read back through getSelectedIds. Adding, editing and deleting end in showNotes or closeFAB,
 * which reload the lists from the database, build a fresh adapter and expand every group again.
 * The childText field carries the chosen note's text between the click handlers, the edit dialog
 * and updateNotes, and a banner ad is placed in linearad in a form that depends on whether any
 * notes exist.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.NotesActivityAdapter;
import com.soltanex.adapter.NotesExpandableAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The action buttons, their labels and their animations are static fields. Each new instance
 * replaces them in onCreate, and the static closefloating can reach them without an instance.
 * Until onCreate has assigned them they are null, and any call that touches them throws inside its
 * own try block.
 */
public class NotesActivity extends BaseActivity {
    public static FloatingActionButton
            fabEdit, fabDelete, fabShare, expanded_FAB;
    public static TextView shareTv, deleteTV, editTV;
    View views;
    /**
     * Created in onCreate before the first list load and closed in onDestroy. Note loads,
     * single-note lookups, saves and updates in this class all go through this helper.
     */
    private DataBaseHelper db;
    private Cursor gcursor;
    View inflatedSettingsview;
    View inflatedsettingsNotes;
    RelativeLayout main, content_frame;
    /**
     * verse holds the "notes" intent extra used to prefill the add dialog. ed_str holds the
     * trimmed text last confirmed in that dialog.
     */
    String verse, ed_str;
    boolean isplays = true;
    boolean isclose = true;
    NotesActivityAdapter m_adapter;
    /**
     * Chained assignment: Notes_Check is set to false first, and animationvisibleCheck then takes
     * that same value, so both start as false.
     */
    Boolean Notes_Check, animationvisibleCheck = Notes_Check = false;
    ArrayList<List<String>> arrayListad;
    ImageView Mpage;
    /**
     * Group titles in the order the adapter shows them. prepareListData and prepareListDataNotes
     * rebuild it from the key set of listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Both maps are replaced wholesale on each reload, so an adapter built earlier keeps the old
     * maps. That is why showNotes builds a new adapter after reloading.
     */
    HashMap<String, List<String>> listDataChild;
    HashMap<String, List<String>> listChildTag;
    AdView adviews;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    ImageView imgback;
    ExpandableListView expListView;
    NotesExpandableAdapter listAdapter;
    /**
     * The text of the selected note, shared between handlers. Child clicks, edit and share
     * overwrite it; editNotesAlertDialog shows it and updateNotes sends it to the database next to
     * the edited text.
     */
    public String childText;
    private PopupWindow popup_window;
    private int contposition;

    LinearLayout linearad;
    public static Animation animationfab_open, animationfab_close, share_hide, share_show;
    /**
     * Whether the action buttons count as expanded. openFAB leaves it unchanged, so its callers
     * set it to true, while closefloating and closeFAB set it to false themselves.
     */
    public static Boolean isAllFabsVisible;
    private AdBannerListener adBannerListener;
    IMBanner bannerAdView;
    ListView listview;
    /**
     * Positions from the most recent child click, recorded before the adapter toggles the
     * selection.
     */
    int groupPosition, childPosition;
    TextView btn, placeholder_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and printed, so the activity stays open with
        // whatever had been wired before the failure.
        try {
            setContentView(R.layout.activity_notes);
            TextView title = (TextView) findViewById(R.id.txtnotes);
            expListView = (ExpandableListView) findViewById(R.id.noteslist);
            content_frame = (RelativeLayout) findViewById(R.id.content_frame);
            fabEdit = (FloatingActionButton) findViewById(R.id.fab_edit);
            editTV = (TextView) findViewById(R.id.fab_edit_text);
            fabDelete = (FloatingActionButton) findViewById(R.id.fab_delete);
            deleteTV = (TextView) findViewById(R.id.fab_delete_text);
            fabShare = (FloatingActionButton) findViewById(R.id.share_fab);
            shareTv = (TextView) findViewById(R.id.imagetv);
            inflatedSettingsview = findViewById(R.id.inflatedsettingslayout);
            inflatedsettingsNotes = findViewById(R.id.inflatedsettingsNotes);

            main = (RelativeLayout) findViewById(R.id.main);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            final RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.main);

            views = findViewById(R.id.views);
            animationfab_open = AnimationUtils.loadAnimation(this, R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(this, R.anim.fab_close);
            expanded_FAB = (FloatingActionButton) findViewById(R.id.expandedFAB);
            expanded_FAB.setImageResource(R.drawable.add_plus_btn);
            btn = (TextView) findViewById(R.id.addbtn);
            imgback = (ImageView) findViewById(R.id.imgviewback);
            Mpage = (ImageView) findViewById(R.id.mainpage);
            title.setText("Catatan");
            placeholder_tv = (TextView) findViewById(R.id.placeholder_txt);

            // The back arrow and the main-page icon both route through onBackPressed, so an open
            // overlay or the action buttons close first instead of the activity finishing at once.
            imgback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            Mpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            try {
                // Another screen can open this one with a verse in "notes" and "notes_boolean" set
                // to true. The add dialog then opens at the end of onCreate, prefilled with that
                // verse.
                verse = getIntent().getStringExtra("notes");
                Notes_Check = getIntent().getBooleanExtra("notes_boolean", false);
            } catch (Exception e) {
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty prefix gives the dialog a text of just two newlines. If nothing is
                    // typed, trimming turns that into an empty note.
                    showAdd_popup("");
                }
            });

            // The helper must exist before prepareListData, which reads every group and child from
            // it.
            db = new DataBaseHelper(this);
            prepareListData();
            // With no groups, a placeholder text replaces the list. saveNotes repeats the same
            // switch after each save.
            if (listDataHeader.size() == 0) {
                placeholder_tv.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            } else {
                placeholder_tv.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }

            // The adapter receives the overlays, animations and header controls it needs to show
            // or disable on its own.
            listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag, expListView, placeholder_tv,
                    inflatedsettingsNotes, share_show, share_hide, inflatedSettingsview, btn, imgback, Mpage);
            expListView.setAdapter(listAdapter);

            // Font_color 0 sets white backgrounds and 1 sets the night_mode colour resources. Any
            // other value leaves the layout colours as inflated.
            if (MiddlewareInterface.Font_color == 0) {
                expListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                content_frame.setBackgroundColor(Color.WHITE);
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(NotesActivity.this, R.color.night_mode2));
                expListView.setBackgroundColor(ContextCompat.getColor(NotesActivity.this, R.color.night_mode));
                content_frame.setBackgroundColor(ContextCompat.getColor(NotesActivity.this, R.color.night_mode));
                views.setBackgroundColor(ContextCompat.getColor(NotesActivity.this, R.color.night_mode));
            }
            expListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // -1 marks that no scroll position has been seen yet.
                private int lastVisibleItem = -1;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // The first callback only records a baseline, so the button does not animate
                    // when the list is first laid out.
                    if (lastVisibleItem == -1) {
                        lastVisibleItem = firstVisibleItem;
                        return;
                    }

                    // A growing first visible index means the user scrolled down, which hides the
                    // expand button. Scrolling back up shows it again. Both directions collapse
                    // the action buttons, and an unchanged index does nothing.
                    if (firstVisibleItem > lastVisibleItem) {
                        closefloating();
                        expanded_FAB.startAnimation(animationfab_close);
                        expanded_FAB.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItem) {
                        closefloating();
                        expanded_FAB.startAnimation(animationfab_open);
                        expanded_FAB.setVisibility(View.VISIBLE);
                    }
                    lastVisibleItem = firstVisibleItem;
                }
            });

            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {

                    try {
                        // Reads the clicked child's text from the adapter. A failure here is only
                        // printed, and the selection logic below still runs.
                        childText = (String) listAdapter.getChild(groupPosition, childPosition);
                        Log.d("childText", childText);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return false;
                        }
                    }

                    try {
                        String TagStr = null;
                        try {
                            // The child row's text view carries the note's database id as a string
                            // tag, for example "12", which is parsed to 12 and toggled in the
                            // adapter for this group. A tag that is missing or not numeric throws
                            // and is printed, and no selection changes.
                            TagStr = (String) ((TextView) v.findViewById(R.id.lblListItem)).getTag();
                            final int TagInt = Integer.parseInt(TagStr);
                            Log.d("TagStr", TagStr);
                            NotesActivity.this.groupPosition = groupPosition;
                            NotesActivity.this.childPosition = childPosition;
                            listAdapter.notifyDataSetChanged();
                            listAdapter.toggleSelection(TagInt, 1, groupPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final SparseBooleanArray selected = listAdapter
                                .getSelectedIds();
                        // The static mSelectedItemsIds on the adapter class is given the same
                        // selection, so code reading the static copy sees this click.
                        NotesExpandableAdapter.mSelectedItemsIds = listAdapter
                                .getSelectedIds();
                        // One or more selected notes expand the action buttons. Clearing the last
                        // selection collapses them.
                        if (selected.size() >= 1) {
                            // The last animation started on fabEdit stands in for state: anything
                            // but animationfab_open (also none yet) means the buttons are
                            // collapsed. The first selection therefore opens them and turns the
                            // expand button about its centre by 315 degrees (180 + 135), held there
                            // by setFillAfter.
                            if (fabEdit.getAnimation() != animationfab_open) {
                                openFAB();
                                expanded_FAB.setVisibility(View.VISIBLE);
                                expanded_FAB.setClickable(true);
                                expanded_FAB.setVisibility(View.VISIBLE);
                                RotateAnimation rotate =
                                        new RotateAnimation(0, 180 + 135, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expanded_FAB.startAnimation(rotate);
                                isAllFabsVisible = true;
                            }

                        } else if (selected.size() == 0) {
                            // The collapse rotation runs from 180 back to 0, and setFillAfter
                            // keeps the icon at its final, unrotated angle.
                            if (fabEdit.getAnimation() == animationfab_open) {
                                closefloating();
                                RotateAnimation rotate =
                                        new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expanded_FAB.startAnimation(rotate);
                                isAllFabsVisible = false;
                            }

                        } else {
                            if (fabEdit.getAnimation() == animationfab_open) {
                                fabEdit.setVisibility(View.GONE);
                                expanded_FAB.startAnimation(animationfab_close);
                                fabDelete.startAnimation(animationfab_close);
                                deleteTV.startAnimation(animationfab_close);
                                editTV.startAnimation(animationfab_close);
                                fabEdit.setVisibility(View.GONE);
                                editTV.setVisibility(View.GONE);
                                fabDelete.setVisibility(View.VISIBLE);
                                deleteTV.setVisibility(View.VISIBLE);
                            }

                        }
                        // The list is refreshed above, so every group is expanded again to keep
                        // all notes visible.
                        int count = listDataHeader.size();
                        for (int position = 0; position < count; position++)
                            expListView.expandGroup(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });

            // The edit label and the edit button run the same steps: load the chosen note's stored
            // text by id, keep it in childText and open the edit dialog.
            editTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {
                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            // SparseBooleanArray keeps its keys in ascending order, so with ids 4
                            // and 9 selected, keyAt(0) picks 4. With several notes selected, only
                            // the lowest id is edited.
                            final int key = selected.keyAt(0);


                            String strSelectNotes = db.getSelectNotes(key);

                            childText = strSelectNotes;
                            Log.d("SelectCount", selected + "");
                            Log.d("strSelectNotes", strSelectNotes);
                            editNotesAlertDialog();

                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            fabEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {
                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            final int key = selected.keyAt(0);


                            String strSelectNotes = db.getSelectNotes(key);

                            childText = strSelectNotes;
                            Log.d("SelectCount", selected + "");
                            Log.d("strSelectNotes", strSelectNotes);
                            editNotesAlertDialog();

                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The delete label and the delete button run the same steps: pass every selected id to
            // the adapter's DeleteNotes, then reload the list through closeFAB.
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {
                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            Log.d("SelectCount", selected + "");
                            // Copies the keys in ascending order, for example a selection holding
                            // 4 and 9 becomes [4, 9].
                            int[] keys = new int[selected.size()];
                            for (int i = 0; i < selected.size(); i++) {
                                keys[i] = selected.keyAt(i);
                            }

                            listAdapter.DeleteNotes(keys, expListView, deleteTV, editTV, fabDelete, fabEdit);
                            // closeFAB reloads the list from the database through showNotes before
                            // hiding the buttons, so the deleted rows disappear.
                            closeFAB();

                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Reset here so that the first tap on the expand button always opens the action
            // buttons.
            isAllFabsVisible = false;
            expanded_FAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles on the flag: when closed, the buttons open and the icon turns 315
                    // degrees about its centre; when open, the buttons close and the icon turns
                    // from 180 back to 0. Each branch flips the flag at its end.
                    if (!isAllFabsVisible) {
                        openFAB();
                        expanded_FAB.setVisibility(View.VISIBLE);
                        expanded_FAB.setClickable(true);
                        expanded_FAB.startAnimation(animationfab_open);
                        expanded_FAB.setVisibility(View.VISIBLE);
                        RotateAnimation rotate =
                                new RotateAnimation(0, 180 + 135, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expanded_FAB.startAnimation(rotate);
                        isAllFabsVisible = true;

                    } else {
                        closefloating();
                        expanded_FAB.setVisibility(View.VISIBLE);
                        expanded_FAB.setClickable(true);
                        RotateAnimation rotate =
                                new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expanded_FAB.startAnimation(rotate);
                        isAllFabsVisible = false;
                    }
                }
            });

            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {
                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            Log.d("SelectCount", selected + "");
                            int[] keys = new int[selected.size()];
                            for (int i = 0; i < selected.size(); i++) {
                                keys[i] = selected.keyAt(i);
                            }

                            listAdapter.DeleteNotes(keys, expListView, deleteTV, editTV, fabDelete, fabEdit);
                            closeFAB();

                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sends the lowest selected note's text to DefaultImageShareActivity under the "text"
            // extra.
            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {


                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            final int key = selected.keyAt(0);

                            // The text comes fresh from the database by id rather than from the
                            // text last clicked, so it matches what is stored.
                            String strSelectNotes = db.getSelectNotes(key);
                            childText = strSelectNotes;

                            // Text that does not start with a digit gets the prefix "00", so
                            // "Hope" becomes "00Hope" while "3 John" stays unchanged. An empty
                            // text makes substring throw, which is caught, and nothing opens.
                            if (!childText.substring(0, 1).matches("[0-9]")) {
                                childText = "00" + childText;
                            }
                            Intent intent = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("text", childText);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same lookup and "00" prefix as the share label, but the text goes to openShareImage,
            // which splits it into verse and reference.
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listAdapter.getSelectedIds().size() != 0) {
                            final SparseBooleanArray selected = listAdapter
                                    .getSelectedIds();
                            final int key = selected.keyAt(0);

                            String strSelectNotes = db.getSelectNotes(key);
                            childText = strSelectNotes;

                            if (!childText.substring(0, 1).matches("[0-9]")) {
                                childText = "00" + childText;
                            }
                            openShareImage(childText);
                        } else {
                            Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every group starts expanded; the adapter is attached above, so the groups exist to
            // expand.
            int count = listDataHeader.size();
            for (int position = 0; position < count; position++)
                expListView.expandGroup(position);

            // Opens the add dialog after the list and listeners are ready, so saving from it can
            // rebuild the list.
            if (Notes_Check == true) showAdd_popup(verse);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad block runs even if the setup above failed, and its own failures are only printed.
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            // With no notes, the value "1" in serviceProvider picks the Google calls and "2" the
            // Fb calls; bannerType "1" or "2" then picks the big banner form, and other values
            // pick the standard banner. Any other provider value places no ad.
            if (listDataHeader.size() == 0) {
                try {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad, MiddlewareInterface.googleBannerAd);
                        } else {
                            MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                        }
                    } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setFbBannerBigAd(this, linearad);
                        } else {
                            MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                        }
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else {
                // With notes present, only the standard banner call is used, and any provider
                // value other than "1" goes to the Fb call.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                else
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Expects the text and its reference separated by a blank line. Triple newlines collapse to
     * double first. For example, "Love is patient\n\nCorinthians 13:4" gives the text "Love is
     * patient", the reference "Corinthians 13:4" and the number 4, taken after the last colon.
     * Without a second part or a numeric tail, the exception is caught and nothing opens.
     */
    public void openShareImage(String verse) {
        try {
            String Verse = "", BookVerse = "";
            int VerseNo = 0;
            verse = verse.replace("\n\n\n", "\n\n");
            Verse = verse.split("\n\n")[0];
            BookVerse = verse.split("\n\n")[1];
            String split[] = BookVerse.split(":");
            VerseNo = Integer.parseInt(split[split.length - 1]);
            Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle extras = new Bundle();
            extras.putString("text", Verse);
            extras.putString("bookV", BookVerse);
            extras.putInt("verse", VerseNo);
            extras.putBoolean("verseHistory", false);
            intent.putExtras(extras);
            // Opened with request code 1 and a zoom-in transition.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the open animation on all six action views, then makes them visible and clickable. It
     * does not touch isAllFabsVisible or the expand button.
     */
    public void openFAB() {
        try {
            fabEdit.startAnimation(animationfab_open);
            editTV.startAnimation(animationfab_open);
            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);
            shareTv.startAnimation(animationfab_open);
            fabShare.startAnimation(animationfab_open);
            fabEdit.setVisibility(View.VISIBLE);
            editTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            shareTv.setVisibility(View.VISIBLE);
            fabShare.setVisibility(View.VISIBLE);
            fabEdit.setClickable(true);
            editTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
            fabShare.setClickable(true);
            shareTv.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the six action views with the close animation and makes them unclickable, without
     * reloading the list. Being static, it works only on the static fields and so relies on
     * onCreate having assigned them.
     */
    public static void closefloating() {
        try {
            isAllFabsVisible = false;

            fabEdit.startAnimation(animationfab_close);
            editTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);
            fabShare.startAnimation(animationfab_close);
            shareTv.startAnimation(animationfab_close);
            fabEdit.setVisibility(View.GONE);
            editTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            shareTv.setVisibility(View.GONE);
            fabEdit.setClickable(false);
            editTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);
            fabShare.setClickable(false);
            shareTv.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same hiding as closefloating, but showNotes runs first, so the list is rebuilt from the
     * database and handed a new adapter before the buttons disappear.
     */
    public void closeFAB() {
        try {
            isAllFabsVisible = false;
            showNotes();
            fabEdit.startAnimation(animationfab_close);
            editTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);
            fabShare.startAnimation(animationfab_close);
            shareTv.startAnimation(animationfab_close);
            fabEdit.setVisibility(View.GONE);
            editTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            shareTv.setVisibility(View.GONE);
            fabEdit.setClickable(false);
            editTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);
            fabShare.setClickable(false);
            shareTv.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the edit dialog around an EditText holding childText. Confirming saves through
     * updateNotes, and both buttons hide the keyboard and reload the list through closeFAB.
     */
    private void editNotesAlertDialog() {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    NotesActivity.this);
            alertDialog.setTitle("Edit Note");
            final EditText input = new EditText(NotesActivity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                input.setText(childText);
            } else {
                input.setText(childText);
            }
            // Places the cursor after the last character so typing continues the note.
            input.setSelection(input.getText().length());
            alertDialog.setView(input);

            alertDialog.setPositiveButton("Edit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {

                                // Trims the input, so a note made only of spaces or newlines
                                // counts as empty: a toast appears and nothing is saved, yet the
                                // dialog still closes and the list reloads.
                                final String strSelectNote = input.getText().toString().trim();
                                if (strSelectNote.length() == 0) {
                                    Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                                } else {
                                    updateNotes(strSelectNote);
                                }
                                try {
                                    hideKeyboard();
                                    closeFAB();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            alertDialog.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            hideKeyboard();
                            closeFAB();
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the edited text and the previous text in childText to the database update, then
     * rebuilds the list twice: closeFAB calls showNotes, and showNotes runs again right after.
     */
    private void updateNotes(String strSelectNotes) {
        try {
            if (strSelectNotes != null) {
                db.updateNotes(strSelectNotes, childText);
                listAdapter.notifyDataSetChanged();

                closeFAB();
                showNotes();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Select the verse", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads headers and children from the database and refreshes the ad, then attaches a new
     * adapter. The old adapter still points at the replaced maps, so building a new one is needed
     * to show the new data. It also expands every group.
     */
    private void showNotes() {
        try {
            prepareListDataNotes();
            listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag, expListView, placeholder_tv,
                    inflatedsettingsNotes, share_show, share_hide, inflatedSettingsview, btn, imgback, Mpage);
            expListView.setAdapter(listAdapter);
            int count = listDataHeader.size();
            for (int position = 0; position < count; position++)
                expListView.expandGroup(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the add dialog with ver followed by a blank line. For example, "John 3:16" becomes
     * "John 3:16\n\n" with the cursor at the end, so the note is typed beneath the reference.
     */
    private void showAdd_popup(String ver) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    NotesActivity.this);
            alertDialog.setTitle("Add Note");
            final EditText input = new EditText(NotesActivity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            input.requestFocus();
            input.setText(ver + "\n\n");
            input.setSelection(input.getText().length());
            alertDialog.setView(input);

            alertDialog.setPositiveButton("Add",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Trimming removes the blank line appended above, so untouched input
                            // from the add button becomes empty and shows "Notes Empty".
                            final String strSelectNote = input.getText().toString().trim();
                            ed_str = strSelectNote;
                            if (ed_str == null || ed_str.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                            }
                            // saveNotes runs even after the empty-note toast, but it stores only
                            // texts longer than one character.
                            saveNotes(getBaseContext(), ed_str);
                            try {
                                hideKeyboard();
                            } catch (Exception e) {
                            }
                        }
                    });
            alertDialog.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            try {
                                hideKeyboard();
                            } catch (Exception e) {
                            }
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard for the view that holds focus. With no focused view, nothing
     * happens.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager mgr = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                mgr.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the settings overlay, stores the text if it is longer than one character, then
     * rebuilds the list and switches between the list and the placeholder. An empty or
     * one-character text skips the database and the toast but still refreshes the list. All
     * exceptions are swallowed.
     */
    private void saveNotes(final Context context, String strString) {
        try {
            long strId = 0;
            inflatedSettingsview.setVisibility(View.GONE);
            inflatedSettingsview.startAnimation(share_hide);
            if (strString.length() > 1) {
                strId = db.setNotes(strString);
                // A non-negative id from setNotes counts as saved; a negative one shows "Notes not
                // Saved".
                if (strId >= 0) {
                    Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_LONG).show();
                }
            }
            showNotes();
            if (listDataHeader.size() == 0) {
                placeholder_tv.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            } else {
                placeholder_tv.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The superclass runs first, then the cursor is closed if present and the database helper is
     * closed. Failures are swallowed so destruction always completes.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor != null) gcursor.close();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Back closes one layer per press, in order: the settings overlay, then the notes overlay,
     * then the expanded action buttons. Only when none of these is open does the activity finish.
     */
    @Override
    public void onBackPressed() {

        if (inflatedSettingsview.getVisibility() == View.VISIBLE) {
            inflatedSettingsview.setVisibility(View.GONE);
            inflatedSettingsview.startAnimation(share_hide);
            // The list and the header controls are enabled again when an overlay closes.
            expListView.setEnabled(true);
            btn.setEnabled(true);
            imgback.setEnabled(true);
            Mpage.setEnabled(true);
        } else if (inflatedsettingsNotes.getVisibility() == View.VISIBLE) {
            inflatedsettingsNotes.setVisibility(View.GONE);
            inflatedsettingsNotes.startAnimation(share_hide);
            expListView.setEnabled(true);
            btn.setEnabled(true);
            imgback.setEnabled(true);
            Mpage.setEnabled(true);
        } else if (fabDelete.getVisibility() == View.VISIBLE) {
            closeFAB();
        } else if (MiddlewareInterface.googleInterstitialAdView != null) {
            if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext()))
                MiddlewareInterface.googleInterstitialAdView.show(NotesActivity.this);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the header-to-children and id maps from the database. Headers are copied from the
     * children map's key set, in whatever order that map iterates its keys. An empty map gives no
     * headers, which onCreate shows as the placeholder.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();

        listDataChild = db.getNotesDetail();
        listChildTag = db.getchildId();
        Set<String> temphead = listDataChild.keySet();
        Object[] obj = temphead.toArray();
        String temp[] = new String[obj.length];

        for (int i = 0; i < obj.length; i++) {
            temp[i] = obj[i].toString();
            listDataHeader.add(temp[i]);
        }
    }

    /**
     * Same load as prepareListData, but it also refreshes the banner using the same rules as
     * onCreate: the standard banner when notes exist, otherwise the big form when bannerType is
     * "1" or "2". Ad failures are printed and do not stop the header rebuild.
     */
    private void prepareListDataNotes() {
        listDataHeader = new ArrayList<String>();

        listDataChild = db.getNotesDetail();
        listChildTag = db.getchildId();
        try {
            if (listDataChild.size() != 0) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                else
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            } else {
                try {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad, MiddlewareInterface.googleBannerAd);
                        } else {
                            MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                        }
                    } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setFbBannerBigAd(this, linearad);
                        } else {
                            MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Set<String> temphead = listDataChild.keySet();
        Object[] obj = temphead.toArray();
        String temp[] = new String[obj.length];

        for (int i = 0; i < obj.length; i++) {
            temp[i] = obj[i].toString();
            listDataHeader.add(temp[i]);
        }
    }

    /**
     * Tracks banner callbacks only to show or hide the ad container: it is shown when a banner
     * loads or opens its screen, and hidden on interaction, failure, dismissal or when the user
     * leaves the app.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onBannerInteraction(IMBanner arg0,
                                        Map<String, String> arg1) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            linearad.setVisibility(View.VISIBLE);

        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            linearad.setVisibility(View.VISIBLE);

        }

    }
}
