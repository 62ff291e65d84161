/*
 * Stand-in for RxPermissions 0.x's com.tbruyelle.rxpermissions2.RxPermissions, written from this
 * app's callers and built on rxjava 2 / rxandroid. It asks the real permission state
 * (ContextCompat.checkSelfPermission, ActivityCompat.shouldShowRequestPermissionRationale); what
 * is not granted yet is asked for through the activity's ActivityResultRegistry (the system
 * permission dialog), and the answer is read back from the real state when the dialog returns.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for all the permissions on subscription and emits one Permission for them together:
     * granted only when all are granted; otherwise shouldShowRequestPermissionRationale when any
     * refused one may still be explained. Emits on the thread that subscribed (or the main thread,
     * after the system dialog).
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            // An empty permissions array counts as all granted here, so it emits a granted
            // Permission; RxPermissions throws IllegalArgumentException for one without any
            // permission.
            if (allGranted(permissions)) {
                emitCombined(emitter, permissions);
                return;
            }
            final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register(
                    "rxpermissions#" + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        emitCombined(emitter, permissions);
                    }));
            launcher.get().launch(permissions);
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void emitCombined(ObservableEmitter<Permission> emitter, String[] permissions) {
        boolean granted = allGranted(permissions);
        boolean rationale = false;
        if (!granted) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale = true;
                }
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(new Permission(granted, rationale));
            emitter.onComplete();
        }
    }
}
