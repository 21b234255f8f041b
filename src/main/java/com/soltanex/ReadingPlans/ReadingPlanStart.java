package com.soltanex.ReadingPlans;

import java.util.ArrayList;

/** The screen that hosts a plan's day list: ReadingPlanStartAdapter reports taps to it. */
public interface ReadingPlanStart {

    void showProgressBar();

    void hideProgressBar();

    /** A reading was tapped: "Book chapter", the day's readings, its index and the day's date. */
    void ChapterCount(String chapterText, ArrayList<String> readings, int index, String date);
}
