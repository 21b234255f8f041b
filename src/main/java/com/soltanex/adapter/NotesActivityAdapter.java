package com.soltanex.adapter;

/** The Notes screen's former list adapter; the screen keeps a field of this type. */
public class NotesActivityAdapter {
}
