/*
 * Runs one HTTP request per Execute call on a background AsyncTask and publishes the processed
 * response to its Observers. The constructor flags decide how the response is handled. Each task
 * builds and reads a connection through APIManager, then, on the main thread, passes the body to
 * APIManager.processAPIResult with those flags and notifies observers with the returned string.
 * Observers must be added before Execute, since each task notifies once, when it finishes.
 */
package com.syterel.com.android.migym.api.util;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.Observable;

import javax.net.ssl.HttpsURLConnection;

public class MiGymNetworkService extends Observable {

    private Context context;
    private String urlString;
    /**
     * When true, responses cached up to a day ago are accepted; see
     * APIManager.setHTTPCacheMechanism.
     */
    private boolean loadFromCache = false;
    /**
     * When true, processAPIResult returns the body with its injected status codes and skips error
     * handling.
     */
    private boolean returnStatusCodeInResponse = false;
    private boolean showAlertDialogInErrorResponse;
    private boolean showToastInErrorResponse;
    /**
     * On by default; only the constructor that takes this flag first can turn auto recovery off.
     */
    private boolean autoRecoveryEnabled = true;

    /**
     * For accessing API without showing error messages if Error happen
     */
    public MiGymNetworkService(String urlStr, Context c) {
        // Both message flags stay false, so errors reach observers without a dialog or toast.
        this.urlString = urlStr;
        this.context = c;
    }

    /**
     * For accessing API with the given error message options if Error happen
     */


    public MiGymNetworkService(String urlStr, Context c, boolean showAlertDialogInErrorResponse,
                               boolean showToastInErrorResponse) {
        super();
        this.urlString = urlStr;
        this.context = c;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
    }

    /**
     * For accessing API with the given error message options if Error happen and load from cache
     */

    public MiGymNetworkService(String urlStr, Context c, boolean showAlertDialogInErrorResponse,
                               boolean showToastInErrorResponse, boolean loadFromCache) {
        super();
        this.urlString = urlStr;
        this.context = c;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.loadFromCache = loadFromCache;
    }

    /**
     * Constructor for accessing API with the given error message options if Error happen and load from cache and return final presentation result status code
     */

    public MiGymNetworkService(String urlStr, Context c, boolean showAlertDialogInErrorResponse,
                               boolean showToastInErrorResponse, boolean loadFromCache, boolean returnStatusCodeInResponse) {
        super();

        this.urlString = urlStr;
        this.context = c;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.loadFromCache = loadFromCache;
        this.returnStatusCodeInResponse = returnStatusCodeInResponse;
    }

    /**
     * The remaining flags keep their defaults: no cache preference and no raw status return.
     */
    public MiGymNetworkService(boolean autoRecoveryEnabled, String urlStr, Context c, boolean showAlertDialogInErrorResponse,
                               boolean showToastInErrorResponse) {
        super();
        this.urlString = urlStr;
        this.context = c;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.autoRecoveryEnabled = autoRecoveryEnabled;
    }

    /**
     * GET task. Its varargs argument is ignored; all inputs come from the enclosing service's
     * fields.
     */
    public class GetServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... arg0) {
            // Returned if anything throws, for example on a timeout or a malformed URL.
            // processAPIResult finds neither error nor result in it, so observers receive this
            // text unchanged.
            String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://")) {
                    // All headers, including the cache ones, are in place before
                    // getHTTPInputStreamAndProcess sends the request.
                    HttpURLConnection urlConnection = APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_GET, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPInputStreamAndProcess(urlConnection);
                } else {
                    HttpsURLConnection urlConnection = APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_GET, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPSInputStreamAndProcess(urlConnection);
                }
            } catch (Exception e) {
                // Keep the connection-failed response
            }

            return serverOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, where processAPIResult may show a dialog or toast.
            String processedOutput = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);

            // Observable notifies only after setChanged; clearChanged resets the flag for the next
            // request.
            setChanged();
            notifyObservers(processedOutput);
            clearChanged();
        }
    }

    /**
     * PUT variant of GetServerAccess. No request body is written, so any data must be carried in
     * urlString.
     */
    public class PutServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... arg0) {
            String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://")) {
                    HttpURLConnection urlConnection = APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_PUT, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPInputStreamAndProcess(urlConnection);
                } else {
                    HttpsURLConnection urlConnection = APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_PUT, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPSInputStreamAndProcess(urlConnection);
                }
            } catch (Exception e) {
                // Keep the connection-failed response
            }
            return serverOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String processedOutput = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            setChanged();
            notifyObservers(processedOutput);
            clearChanged();
        }
    }

    /**
     * POST variant, private so that only Execute can start it. Parameters travel in the URL, since
     * nothing is written to the request body.
     */
    private class PostServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... params) {
            String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://")) {
                    HttpURLConnection urlConnection = APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPInputStreamAndProcess(urlConnection);
                } else {
                    HttpsURLConnection urlConnection = APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPSInputStreamAndProcess(urlConnection);
                }
            } catch (Exception e) {
                // Keep the connection-failed response
            }
            return serverOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String processedOutput = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            setChanged();
            notifyObservers(processedOutput);
            clearChanged();
        }
    }

    /**
     * DELETE variant, with the same failure default and the same notification.
     */
    public class DeleteServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... params) {
            String serverOutput = "{\"" + APIManager.STATUS_CODE + "\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {

                if (urlString.startsWith("http://")) {
                    HttpURLConnection urlConnection = APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_DELETE, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPInputStreamAndProcess(urlConnection);
                } else {
                    HttpsURLConnection urlConnection = APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_DELETE, context), context, loadFromCache);
                    serverOutput = APIManager.getHTTPSInputStreamAndProcess(urlConnection);
                }
            } catch (Exception e) {
                // Keep the connection-failed response
            }
            return serverOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String processedOutput = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);

            setChanged();
            notifyObservers(processedOutput);
            clearChanged();
        }
    }

    /**
     * Used to start an AsyncTask for the given request method.
     *
     * @param method (RequestMethod) The HTTP method of the request.
     * @throws Exception
     */
    public void Execute(RequestMethod method) throws Exception {
        // Each call starts a fresh task, so one service can run several times, and every
        // completion notifies the same observers.
        System.out.println(urlString);
        // GET and POST run on the thread pool, so several can overlap. PUT and DELETE use
        // execute(), which runs tasks one at a time in submission order.
        switch (method) {
            case GET: {
                new GetServerAccess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MiGymNetworkService[0]);
                break;
            }
            case POST: {
                new PostServerAccess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MiGymNetworkService[0]);
                break;
            }
            case PUT: {
                new PutServerAccess().execute(new MiGymNetworkService[0]);
                break;
            }
            case DELETE: {
                new DeleteServerAccess().execute(new MiGymNetworkService[0]);
                break;
            }
            default:
                break;
        }

    }

    /**
     * To return Context of this network service
     *
     * @return context of this network service
     */
    public Context getContext() {
        // Gives observers the context this service was built with.
        return context;
    }

    /**
     * The list of allowed HTTP request.
     */
    public enum RequestMethod {
        GET, POST, PUT, DELETE
    }
}
