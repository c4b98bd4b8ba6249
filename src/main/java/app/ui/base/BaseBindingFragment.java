package app.ui.base;

import android.Manifest;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.d0_2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

import t.h_2;

/**
 * Base fragment that inflates a VB binding and queues work until storage permission results
 * arrive.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    /** The storage permissions asked before reading, and before writing, the device's media. */
    public static final String[] READ_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public VB binding;

    public final ArrayList<Function0<Unit>>
            readStorageCallbacks = new ArrayList<>();
    public final ArrayList<Function0<Unit>>
            writeStorageCallbacks = new ArrayList<>();

    @NonNull
    public abstract VB inflateBinding(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container);

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // binding is only non-null between onCreateView and onDestroyView.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        S = true;
        // Dropping the binding lets the destroyed view be collected; later access to binding sees
        // null.
        binding = null;
    }

    // Request code 0 asks for read storage access, 1 for write storage access.
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case 0: {
                int[] results = Arrays.copyOf(grantResults, grantResults.length);
                h_2<String, Integer> permissionMap = ag.a_2.a;
                boolean granted = false;
                // An empty result array, as on a cancelled request, counts as not granted.
                if (results.length != 0) {
                    granted = true;
                    for (int result : results) {
                        // Any result other than 0 (PERMISSION_GRANTED) denies the request.
                        if (result != 0) {
                            granted = false;
                            break;
                        }
                    }
                }
                if (granted) {
                    invokeReadCallbacks();
                    return;
                }
                // Without a rationale to show the permission was denied for good.
                boolean showRationale = false;
                for (String permission : Arrays.copyOf(READ_PERMISSIONS, 1)) {
                    d0_2 host = I;
                    // A detached fragment has no host and counts as showing no rationale.
                    if (host != null ? host.u(permission) : false) {
                        showRationale = true;
                        break;
                    }
                }
                if (!showRationale) {
                    Toast.makeText(U(), "Give read storage permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Queued read callbacks are dropped only here, so callers must request again.
                readStorageCallbacks.clear();
                Toast.makeText(U(), "You need to give read storage permission.", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                int[] results = Arrays.copyOf(grantResults, grantResults.length);
                h_2<String, Integer> permissionMap = ag.a_2.a;
                boolean granted = false;
                if (results.length != 0) {
                    granted = true;
                    for (int result : results) {
                        if (result != 0) {
                            granted = false;
                            break;
                        }
                    }
                }
                if (granted) {
                    invokeWriteCallbacks();
                    return;
                }
                // Without a rationale to show the permission was denied for good.
                boolean showRationale = false;
                for (String permission : Arrays.copyOf(WRITE_PERMISSIONS, 2)) {
                    d0_2 host = I;
                    if (host != null ? host.u(permission) : false) {
                        showRationale = true;
                        break;
                    }
                }
                if (!showRationale) {
                    Toast.makeText(U(), "Give write storage permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                }
                writeStorageCallbacks.clear();
                Toast.makeText(U(), "You need to give write storage permission.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Runs queued callbacks in order on the live list, then empties it; adding a callback from
     * inside one throws ConcurrentModificationException.
     */
    public final void invokeReadCallbacks(){
        ArrayList<Function0<Unit>> aCopyArrayList = readStorageCallbacks;
        for (Function0<Unit> block : aCopyArrayList) {
            block.invoke();
        }
        aCopyArrayList.clear();
    }
    public final void invokeWriteCallbacks(){
        ArrayList<Function0<Unit>> aCopyArrayList = writeStorageCallbacks;
        for (Function0<Unit> block : aCopyArrayList) {
            block.invoke();
        }
        aCopyArrayList.clear();
    }

    public final void requireWriteStoragePermission(@NonNull Function0<Unit> block){
        // Queued before the check so it runs either now or after the result for request code 1.
        writeStorageCallbacks.add(block);
        // When already granted, every queued write callback runs, not just this one.
        if (ag.a_2.a(requireActivity(), Arrays.copyOf(WRITE_PERMISSIONS, 2))){
            invokeWriteCallbacks();
        } else {
            S(1, WRITE_PERMISSIONS);
        }
    }
}
