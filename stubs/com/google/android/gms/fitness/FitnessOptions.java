// Stand-in for play-services-fitness (com.google.android.gms.fitness) written for this project.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

/** The Fit data types an app asks access to, as a Google sign-in extension (its implied scopes). */
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;

    private final List<Scope> scopes;

    private FitnessOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return scopes;
    }

    public static final class Builder {
        private final List<String> scopeUris = new ArrayList<>();

        /**
         * The access argument is ignored and only the read scope is added, whereas the real
         * builder asks for a write scope when access is ACCESS_WRITE.
         */
        public Builder addDataType(DataType dataType, int access) {
            String uri = "https://www.googleapis.com/auth/fitness." + dataType.scopeCategory + ".read";
            if (!scopeUris.contains(uri)) {
                scopeUris.add(uri);
            }
            return this;
        }

        public FitnessOptions build() {
            List<Scope> scopes = new ArrayList<>();
            for (String uri : scopeUris) {
                scopes.add(new Scope(uri));
            }
            return new FitnessOptions(scopes);
        }
    }
}
