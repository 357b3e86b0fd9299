/*
 * Stand-in for Firebase Installations, a hosted Google service that can't be had here: registered as a Firebase
 * component in the manifest in place of the real one, it hands the served Firebase Instance ID library an
 * installation id kept on this device, so no request leaves the machine. Without Google Play services on the
 * device, the Instance ID token request then fails as it would on such a phone.
 */
package standin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LocalInstallations implements FirebaseInstallationsApi, ComponentRegistrar {
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(FirebaseInstallationsApi.class).factory(c -> new LocalInstallations()).build());
    }

    @Override
    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        return Tasks.forResult(InstallationTokenResult.builder().setToken("local-" + id)
                .setTokenCreationTimestamp(now).setTokenExpirationTimestamp(now + 3600000).build());
    }

    @Override
    public Task<Void> delete() {
        return Tasks.forResult(null);
    }

    @Override
    public FidListenerHandle registerFidListener(FidListener listener) {
        return () -> { };
    }
}
