package com.soltanex.indonesianalkitab;

/**
 * Background task type of the app's own screens. A subclass does its work in
 * {@link #doInBackground}.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);
}
