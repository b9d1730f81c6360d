// Stand-in for play-services-fitness (com.google.android.gms.fitness) written for this project.
package com.google.android.gms.fitness;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Entry point of the Fit clients. */
public class Fitness {

    private Fitness() {
    }

    @NonNull
    public static HistoryClient getHistoryClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        // Context and account go unused here, unlike Fit, whose client is tied to the account.
        return new HistoryClient();
    }
}
