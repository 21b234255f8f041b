package com.soltanex.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import java.util.ArrayList;

// Reading plan loading: builds the chapter groups for each plan type and passes them on for display.
public class HomePageActivity extends BaseActivity {
    String[] bookName;
    private ProgressBar progressBar;
    private DataBaseHelper db;
    private ReadingPlanDBHelper readingdb;
    String[] readingPlanBooksArr;

    /**
     * Builds the plan named by accessKey, matched ignoring case, as a list of groups. Each group
     * is one reading day and holds "BookName~chapter" strings. The result goes to
     * GetReadingPlanStartDetailsWithDate. A null or unmatched key loads nothing.
     */
    public void getReadingPlanData(String accessKey) {
        try {
            ArrayList<ArrayList<String>> titleList;
            // Reloaded on every call; entries are looked up by book number minus one.
            readingPlanBooksArr = getResources().getStringArray(R.array.Book);
            ArrayList<String> line = new ArrayList<>();
            titleList = new ArrayList<>();

            if (accessKey == null) {
                // no plan selected, nothing to load
            } else if (accessKey.equalsIgnoreCase("CanonicalTwoYear")) {
                // 730 day numbers, queried as the strings "1" to "730".
                for (int m = 0; m <= 729; m++) {

                    String tablevalue = "" + (int) (m + 1);
                    Cursor dbResult = readingdb.getTwoyearplan(tablevalue);
                    String fromchapter;
                    String tochapter;
                    int book;
                    String booktb;
                    if (dbResult != null && dbResult.moveToFirst()) {
                        do {
                            String booknumber = dbResult.getString(dbResult.getColumnIndex("Book"));
                            // Rows whose book is "-", the text "null" or empty are skipped, so
                            // their day can end up with no entries.
                            if (!booknumber.equalsIgnoreCase("-") && !booknumber.equalsIgnoreCase("null") && !booknumber.equalsIgnoreCase("")) {
                                book = Integer.parseInt(booknumber);
                                // Book numbers are 1-based, so book 1 reads index 0. A number
                                // outside the array throws outside the inner try. The outer catch
                                // then abandons the whole load and
                                // GetReadingPlanStartDetailsWithDate is never called.
                                booktb = readingPlanBooksArr[(int) (book - 1)];
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("") && !fromchapter.equalsIgnoreCase("null")) {
                                    try {
                                        fromchapter = fromchapter.replace("\n", "").trim();
                                        if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                            tochapter = tochapter.replace("\n", "").trim();
                                            int fc = Integer.parseInt(fromchapter);
                                            int tc = Integer.parseInt(tochapter);
                                            // The range is inclusive: from 3 to 5 gives "~3",
                                            // "~4", "~5". When the start equals or exceeds the
                                            // end, only the start chapter is listed.
                                            if (fc < tc) {
                                                for (int c = fc; c <= tc; c++) {
                                                    line.add(booktb + "~" + c);
                                                }
                                            } else {
                                                line.add(booktb + "~" + fc);
                                            }
                                        } else {
                                            // Without an end chapter, the trimmed start text is
                                            // used as it is, without parsing.
                                            line.add(booktb + "~" + fromchapter);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // A row with no start chapter stands for the whole book:
                                        // one entry for each chapter from 1 to the size of the
                                        // chapter list.
                                        ArrayList<String> chapterdata = db.getChapterDetails(book);
                                        if (chapterdata.size() > 0) {
                                            for (int i = 1; i <= chapterdata.size(); i++) {
                                                line.add(booktb + "~" + i);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } while (dbResult.moveToNext());
                    }
                    // The group is added even when the cursor is null or has no usable rows, so
                    // this plan always yields exactly 730 groups in day order.
                    titleList.add(line);

                    // A fresh list is needed for each group because titleList keeps a reference to
                    // the previous one. Clearing and reusing it would empty the group already
                    // stored.
                    line = new ArrayList<>();

                }
                // Passed on only after all 730 days are read, so a single failure outside the
                // per-row try means no plan at all.
                GetReadingPlanStartDetailsWithDate(titleList, accessKey);
            } else if (accessKey.equalsIgnoreCase("CanonicalOneYear")) {
                // Columns are read by position: 2 is the book, 3 the first chapter and 4 the last.
                // Entries with a blank book add no group at all, so the result can hold fewer than
                // 364 groups, and group positions then no longer match day numbers.
                ArrayList<ArrayList<String>> readingPlans = readingdb.getFiftyTwoWeekReadingPlan();
                try {
                    for (int i = 0; i < 364; i++) {

                        String bookstr = readingPlans.get(2).get(i);
                        int booknumber = 0;
                        if (bookstr.equalsIgnoreCase("-") || bookstr.equalsIgnoreCase("null") || bookstr.equalsIgnoreCase("")) {

                        } else {
                            booknumber = Integer.parseInt(bookstr);

                            String fromchapter = readingPlans.get(3).get(i);
                            String tochapter = readingPlans.get(4).get(i);


                            String booktb = readingPlanBooksArr[(int) (booknumber - 1)];
                            if (fromchapter != null && !fromchapter.equalsIgnoreCase("") && !fromchapter.equalsIgnoreCase("null")) {
                                fromchapter = fromchapter.replace("\n", "").trim();
                                if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                    tochapter = tochapter.replace("\n", "").trim();
                                    int fc = Integer.parseInt(fromchapter);
                                    int tc = Integer.parseInt(tochapter);
                                    if (fc < tc) {
                                        for (int c = fc; c <= tc; c++) {
                                            line.add(booktb + "~" + c);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fc);
                                    }
                                } else {
                                    line.add(booktb + "~" + fromchapter);
                                }
                            } else {
                                ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                for (int m = 1; m <= chapters.size(); m++) {
                                    line.add(booktb + "~" + m);
                                }
                            }

                            titleList.add(line);

                            line = new ArrayList<>();

                        }
                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("CanonicalDays")) {
                try {

                    // This plan's groups come from the database already built and are passed on
                    // unchanged.
                    ArrayList<ArrayList<String>> readingPlans = readingdb.getFiveDayReadingPlan1();
                    GetReadingPlanStartDetailsWithDate(readingPlans, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Chronological")) {
                try {
                    // 365 day numbers, queried as "1" to "365". Here the book column is parsed
                    // without the blank checks and chapter text is not stripped of newlines. Any
                    // non-numeric value ends this plan without passing anything on.
                    for (int m = 0; m <= 364; m++) {
                        int booknumber = 0;
                        String booktb = "";
                        int j = m + 1;
                        String tablevalue = "" + (int) j;
                        Cursor dbResult = readingdb.getChronologicalplan(tablevalue);
                        String fromchapter;
                        String tochapter;
                        if (dbResult.moveToFirst()) {
                            do {

                                // Unlike the two-year plan, rows with a blank or "-" book are not
                                // skipped here, so they throw and end the plan.
                                booknumber = Integer.parseInt(dbResult.getString(dbResult.getColumnIndex("Book")));
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));

                                booktb = readingPlanBooksArr[(int) (booknumber - 1)];
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("null") && !fromchapter.equalsIgnoreCase("")) {

                                    if (tochapter != null && !tochapter.equalsIgnoreCase("null") && !tochapter.equalsIgnoreCase("")) {
                                        int fc = Integer.parseInt(fromchapter);
                                        int tc = Integer.parseInt(tochapter);
                                        if (fc < tc) {
                                            for (int c = fc; c <= tc; c++) {
                                                line.add(booktb + "~" + c);
                                            }
                                        } else {
                                            line.add(booktb + "~" + fc);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fromchapter);
                                    }
                                } else {
                                    ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                    for (int s = 1; s <= chapters.size(); s++) {
                                        line.add(booktb + "~" + s);
                                    }
                                }
                            } while (dbResult.moveToNext());
                        }
                        titleList.add(line);

                        line = new ArrayList<>();


                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Historical")) {
                try {
                    int booknumber = 0;
                    String booktb;
                    // Same day loop as the chronological plan: 365 days, and any parse error
                    // abandons the whole plan.
                    for (int m = 0; m <= 364; m++) {
                        int j = m + 1;
                        String tablevalue = "" + (int) j;
                        Cursor dbResult = readingdb.getHistoricalplan(tablevalue);
                        String fromchapter;
                        String tochapter;

                        if (dbResult.moveToFirst()) {
                            do {


                                booknumber = Integer.parseInt(dbResult.getString(dbResult.getColumnIndex("Book")));
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));
                                booktb = readingPlanBooksArr[(int) (booknumber - 1)];
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("null") && !fromchapter.equalsIgnoreCase("")) {
                                    if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                        int fc = Integer.parseInt(fromchapter);
                                        int tc = Integer.parseInt(tochapter);
                                        if (fc < tc) {
                                            for (int c = fc; c <= tc; c++) {
                                                line.add(booktb + "~" + c);
                                            }
                                        } else {
                                            line.add(booktb + "~" + fc);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fromchapter);
                                    }
                                } else {
                                    ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                    for (int s = 1; s <= chapters.size(); s++) {
                                        line.add(booktb + "~" + s);
                                    }
                                }
                            } while (dbResult.moveToNext());
                        }
                        titleList.add(line);

                        line = new ArrayList<>();
                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Psalms")) {
                try {
                    // Book 19, with 3 chapters in each group. Leftover chapters follow the rule in
                    // countChapter.
                    int booknumber = 19;
                    int noOfDays = 3;
                        countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Matthew")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~8");
                    portion.add("9~12");
                    portion.add("13~15");
                    portion.add("16~19");
                    portion.add("20~22");
                    portion.add("23~24");
                    portion.add("25~26");
                    portion.add("27~28");
                    int booknumber = 40;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("John")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~14");
                    portion.add("15~16");
                    portion.add("17~19");
                    portion.add("20~21");
                    int booknumber = 43;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Romans")) {
                try {
                    int booknumber = 45;
                    // Book 45, with 2 chapters in each group.
                    int noOfDays = 2;
                    countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Proverbs")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~14");
                    portion.add("15~16");
                    portion.add("17~18");
                    portion.add("19~20");
                    portion.add("21~22");
                    portion.add("23~24");
                    portion.add("25~26");
                    portion.add("27~28");
                    portion.add("29~31");
                    int booknumber = 20;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Genesis")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    portion.add("29~31");
                    portion.add("32~34");
                    portion.add("35~36");
                    portion.add("37~38");
                    portion.add("39~40");
                    portion.add("41~42");
                    portion.add("43~45");
                    portion.add("46~48");
                    portion.add("49~50");
                    int booknumber = 1;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Luke")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~15");
                    portion.add("17~19");
                    portion.add("20~21");
                    portion.add("22");
                    portion.add("23~24");
                    int booknumber = 42;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("1 Corinthians")) {
                try {
                    int booknumber = 46;
                    // Book 46, with 2 chapters in each group.
                    int noOfDays = 2;
                    countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Isaiah")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    portion.add("29~31");
                    portion.add("32~34");
                    portion.add("35~36");
                    portion.add("37~38");
                    portion.add("39~40");
                    portion.add("41~42");
                    portion.add("43~45");
                    portion.add("46~48");
                    portion.add("49~50");
                    portion.add("51");
                    portion.add("52~53");
                    portion.add("54~55");
                    portion.add("56");
                    portion.add("57~58");
                    portion.add("59~60");
                    portion.add("61~62");
                    portion.add("63");
                    portion.add("64~65");
                    portion.add("66");
                    int booknumber = 23;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Acts")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    int booknumber = 44;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after every branch, including a null or unmatched key and caught errors, so
        // the progress bar is always hidden. Because it touches a view, the method must run on the
        // UI thread.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Splits a whole book into consecutive groups of noOfDays chapters each. noOfDays must be
     * non-zero or the division throws.
     */
    private void countChapter(int bookNumber, int noOfDays, String accessKey) {
        ArrayList<String> line2 = new ArrayList<>();
        ArrayList<ArrayList<String>> titleList = new ArrayList<>();
        int booknumber = 0;
        String booktb;

        bookName = getResources().getStringArray(R.array.Book);

        booknumber = bookNumber;
        booktb = bookName[(int) (booknumber - 1)];
        ArrayList<String> chapters = db.getChapterDetails(booknumber);

        int noOfchap = chapters.size();
        // Integer division means chapters left over after the last full group are never listed.
        // With 151 chapters and 2 per group, d is 75 and the final chapter is dropped. With 0
        // chapters no group is built, and an empty list is still passed on.
        int d = noOfchap / noOfDays;
        int loop = 1;
        for (int i = 1; i <= d; i++) {
            int j = i * noOfDays;
            for (; loop <= j; loop++) {
                // Unlike the other paths, this adds the entry taken from the chapter list itself
                // rather than the running number, so the text after "~" is whatever
                // getChapterDetails returns.
                line2.add(booktb + "~" + chapters.get(loop - 1));
            }
            titleList.add(line2);
            line2 = new ArrayList<>();
            loop = j + 1;
        }
        GetReadingPlanStartDetailsWithDate(titleList, accessKey);
    }

    /**
     * Turns a fixed list of chapter portions for one book into day groups.
     */
    private void mChapterForPlan(ArrayList<String> portion, int booknumber, String accessKey) {
        try {
            int fc=0;
            int tc=0;
            ArrayList<String> line2 = new ArrayList<>();
            bookName = getResources().getStringArray(R.array.Book);
            ArrayList<ArrayList<String>> titleList = new ArrayList<>();
            String booktb = bookName[(int) (booknumber - 1)];
            for (int j = 0; j < portion.size(); j++) {
                // Each portion is "from~to" or a single chapter. Each portion becomes exactly one
                // group, in list order.
                String[] arr = String.valueOf(portion.get(j)).split("\\~");
                if (arr.length > 0) {
                    fc = Integer.parseInt(arr[0]);
                } else {
                    fc = 0;
                }
                if (arr.length > 1) {
                    tc = Integer.parseInt(arr[1]);
                } else {
                    tc = 0;
                }
                // A single number leaves tc at 0, so it falls to the one-chapter branch: "22"
                // gives just chapter 22. A start not below the end also gives one chapter. A
                // non-numeric part throws, and no plan is passed on.
                if (fc > 0 && fc < tc) {
                    if (fc < tc) {
                        for (int c = fc; c <= tc; c++) {
                            line2.add(booktb + "~" + c);
                        }
                    }
                    titleList.add(line2);
                    line2 = new ArrayList<>();
                } else {
                    line2.add(booktb + "~" + fc);
                    titleList.add(line2);
                    line2 = new ArrayList<>();
                }
            }
            GetReadingPlanStartDetailsWithDate(titleList, accessKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
