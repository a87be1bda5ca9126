/*
 * Subclasses the Firebase instance-ID service with an empty token-refresh hook, so refreshed
 * tokens are ignored.
 */
package com.pelvadex.wordsearch.game;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class PAFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public PAFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
    }

}
