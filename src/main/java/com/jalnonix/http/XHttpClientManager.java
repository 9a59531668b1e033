/*
 * Sends authenticated POST requests and renews the token when the server rejects it. Each call
 * takes the stored token from XAuthorization and posts it through XHttpRequest. The two-argument
 * form also sends its body, encrypted with that token. It then reads the response's code field. On
 * success the data field is decrypted with the same token and parsed. On any of the three token
 * error codes a new token is requested and the request is repeated, up to XHttpConfig.RETRYTIME
 * times. Any other code throws XLogicException.
 */
package com.jalnonix.http;

import android.content.Context;

import com.jalnonix.auth.XAuthorization;
import com.jalnonix.exception.XHttpException;
import com.jalnonix.exception.XLogicException;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.logger.XLogger;
import com.jalnonix.secret.XSecret;

import org.json.JSONException;
import org.json.JSONObject;

public class XHttpClientManager {

    /**
     * Created lazily by getInstance, so the Context given by the first caller is the one kept for
     * every later call.
     */
    private static XHttpClientManager instance;

    /**
     * Values compared with the response's code field; 104, 105 and 106 all lead to token renewal
     * and a retry rather than an exception.
     */
    public static int TOKEN_NOT_FOUND = 104;
    public static int TOKEN_IS_OVERDUE = 105;
    public static int TOKEN_SIGN_FAIL = 106;
    public static int SUCCESS_CODE = 200;
    public static String CODE_KEY = "code";
    public static String TOKEN_KEY = "token";
    public static String DATA_KEY = "data";
    public static String RSP_DATA_KEY = "data";
    private Context context;

    public XHttpClientManager(Context _context) {
        context = _context;
    }

    /**
     * Once the instance exists, the Context argument is ignored.
     */
    public static XHttpClientManager getInstance(Context _context) {
        if (instance == null) {
            instance = new XHttpClientManager(_context);
        }
        return instance;
    }

    /**
     * Posts only the token. Returns the decrypted data, or null when a success response has no
     * data field or every attempt is rejected for the token.
     */
    public JSONObject post(String action) throws XHttpException, JSONException, XLogicException {

        JSONObject obj = null;
        // The cached token is used first; a new one is requested only after the server rejects it.
        String token = XAuthorization.getInstance().findToken(context);
        int count = 0;
        // Runs at least once. Example: with RETRYTIME 3, three token rejections send three
        // requests, count reaches 3, and the loop ends with obj still null.
        do {
            XRequestParams params = new XRequestParams();
            params.put(TOKEN_KEY, token);
            JSONObject jsonObject = XHttpRequest.getInstance().postJSON(action, params);
            int code = jsonObject.getInt(CODE_KEY);
            if (code == SUCCESS_CODE) {
                if (jsonObject.has(RSP_DATA_KEY)) {
                    String dataString = jsonObject.getString(RSP_DATA_KEY);
                    // Decrypted with the same token that was sent in this attempt, which may be a
                    // renewed one.
                    String data = XSecret.desrypt(dataString, token);
                    XLogger.i("XHttpClientManager.post.rspData:", data);
                    obj = new JSONObject(data);
                }
                break;
            } else if (code == TOKEN_NOT_FOUND || code == TOKEN_IS_OVERDUE || code == TOKEN_SIGN_FAIL) {
                // token rejected: fetch a fresh one and retry
                XLogger.i("XHttpClientManager.post.rspCode:", String.valueOf(code));
                // Replaces the local token so the next iteration sends the renewed value.
                token = XAuthorization.getInstance().reqToken(context);
                count++;
            } else {
                XLogger.i("XHttpClientManager.post.rspCode:", String.valueOf(code));
                // Codes outside success and the token errors stop immediately, with no retry.
                throw new XLogicException(code);
            }
        } while (count < XHttpConfig.RETRYTIME);

        return obj;
    }


    public JSONObject post(String action, JSONObject object) throws XHttpException, JSONException, XLogicException {

        JSONObject obj = null;
        String token = XAuthorization.getInstance().findToken(context);
        int count = 0;
        do {
            // Encrypted inside the loop, so after a renewal the body is re-encrypted with the new
            // token and always matches the token parameter sent alongside it.
            String se = XSecret.encrypt(object.toString(), token);
            XRequestParams params = new XRequestParams();
            params.put(TOKEN_KEY, token);
            params.put(DATA_KEY, se);
            JSONObject jsonObject = XHttpRequest.getInstance().postJSON(action, params);
            int code = jsonObject.getInt(CODE_KEY);
            if (code == SUCCESS_CODE) {
                if (jsonObject.has(RSP_DATA_KEY)) {
                    String dataString = jsonObject.getString(RSP_DATA_KEY);
                    String data = XSecret.desrypt(dataString, token);
                    XLogger.i("XHttpClientManager.post.rspData:", data);
                    obj = new JSONObject(data);
                }
                break;
            } else if (code == TOKEN_NOT_FOUND || code == TOKEN_IS_OVERDUE || code == TOKEN_SIGN_FAIL) {
                // token rejected: fetch a fresh one and retry
                XLogger.i("XHttpClientManager.post.rspCode:", String.valueOf(code));
                token = XAuthorization.getInstance().reqToken(context);
                count++;
            } else {
                XLogger.i("XHttpClientManager.post.rspCode:", String.valueOf(code));
                throw new XLogicException(code);
            }
        } while (count < XHttpConfig.RETRYTIME);
        return obj;
    }

}
