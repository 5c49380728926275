package com.dorbetor.http.asynctask;

/** The app's own name for the platform AsyncTask. */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
