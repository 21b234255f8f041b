/*
 * Feeds an expandable list of notes grouped under date headers, drawing each note with a
 * background that shows whether it is selected. Selection lives in a static SparseBooleanArray
 * keyed by note id, so any code holding the class can read it. toggleSelection changes it and
 * redraws; DeleteNotes asks for confirmation, deletes the given ids through DataBaseHelper, clears
 * the selection and tells a hosting NotesActivity to close its buttons.
 */
package com.soltanex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.activity.NotesActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.HashMap;
import java.util.List;

/**
 * The notes list: a group a date, a row a note, tagged with the note's id. Notes are selected by
 * id, and the selected ones are deleted after the user confirms.
 */
public class NotesExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Keys are the notes' database ids, not list positions, so a selected note stays selected when
     * groups are rebuilt or reordered.
     */
    public static SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    private final Context context;
    private final List<String> headers;
    private final HashMap<String, List<String>> children;
    private final HashMap<String, List<String>> childIds;

    /**
     * Creating an adapter replaces the shared selection with an empty one, so a new list never
     * starts with notes still marked.
     */
    public NotesExpandableAdapter(Context context, List<String> headers, HashMap<String, List<String>> children,
                                  HashMap<String, List<String>> childIds, ExpandableListView listView, TextView placeholder,
                                  View notesOverlay, Animation showAnimation, Animation hideAnimation, View settingsOverlay,
                                  TextView addButton, ImageView back, ImageView home) {
        this.context = context;
        this.headers = headers;
        this.children = children;
        this.childIds = childIds;
        // Each header must have a list in both children and childIds with the same length and
        // order, because rows look up a text in one and its id in the other at the same position.
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in children makes get() return null and this call throw.
        return children.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions and hasStableIds is false, so the list cannot carry rows across data
     * changes by id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private boolean night() {
        return MiddlewareInterface.Font_color == 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.notes_list_group, parent, false);
        TextView header = (TextView) view.findViewById(R.id.lblListHeader);
        header.setText((String) getGroup(groupPosition));
        header.setTextColor(night() ? Color.WHITE : Color.BLACK);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.notes_list_item, parent, false);
        TextView item = (TextView) view.findViewById(R.id.lblListItem);
        // The id is read from childIds at the same header and position as the text, and stored as
        // the row's tag for click handlers.
        String id = childIds.get(headers.get(groupPosition)).get(childPosition);
        item.setText((String) getChild(groupPosition, childPosition));
        item.setTag(id);
        item.setTextColor(night() ? Color.WHITE : Color.BLACK);
        // The id must be a decimal integer string, since parseInt throws otherwise; e.g. tag "12"
        // is selected only while key 12 is set.
        view.setBackgroundColor(mSelectedItemsIds.get(Integer.parseInt(id))
                ? Color.parseColor("#DED5CE") : Color.TRANSPARENT);
        return view;
    }

    /** Selects the note, or deselects it when selected. */
    public void toggleSelection(int noteId, int mode, int groupPosition) {
        // Deselecting deletes the key instead of storing false, so size() and keyAt() over the
        // array cover only selected notes.
        if (mSelectedItemsIds.get(noteId)) {
            mSelectedItemsIds.delete(noteId);
        } else {
            mSelectedItemsIds.put(noteId, true);
        }
        // Redrawing lets getChildView repaint the selected backgrounds.
        notifyDataSetChanged();
    }

    /**
     * This returns the live array, but DeleteNotes replaces the field with a new one, so a
     * reference taken before a delete keeps the old selection.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /** Asks, then deletes the notes and shows the list again. */
    public void DeleteNotes(final int[] noteIds, ExpandableListView listView, TextView deleteText, TextView editText,
                            FloatingActionButton deleteButton, FloatingActionButton editButton) {
        // Nothing is deleted until the positive button; Cancel closes the dialog and keeps the
        // selection.
        new AlertDialog.Builder(context)
                .setMessage("Delete the selected notes?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An exception ends the loop, so ids after a failed one are not deleted;
                        // the error is only logged and the steps below still run.
                        try {
                            DataBaseHelper db = new DataBaseHelper(context);
                            for (int id : noteIds) {
                                db.deleteNote(id);
                            }
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The selection is cleared after any attempt, whether or not every delete
                        // succeeded.
                        mSelectedItemsIds = new SparseBooleanArray();
                        if (context instanceof NotesActivity) {
                            ((NotesActivity) context).closeFAB();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
