/*
 * Base fragment that inflates a subclass-supplied view binding each time its view is created,
 * drops it when the view is destroyed, and defers storage work until permission is held.
 * requireWriteStoragePermission queues a block, then either runs the queue at once when both
 * storage permissions are already granted or requests them with code 1. onRequestPermissionsResult
 * routes code 0 to the read queue and code 1 to the write queue. On a full grant it runs and
 * empties that queue; otherwise it shows a toast.
 */
package app.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;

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

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    /** The storage permissions asked before reading, and before writing, the device's media. */
    public static final String[] READ_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Write access also lists the read permission, so a write request succeeds only when both are
     * granted.
     */
    public static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set by onCreateView and reset to null in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    public VB binding;

    /**
     * Blocks waiting on read access; each runs at most once, since the list is cleared after
     * running or on a rationale denial.
     */
    public final ArrayList<Function0<Unit>>
            readStorageCallbacks = new ArrayList<>();
    public final ArrayList<Function0<Unit>>
            writeStorageCallbacks = new ArrayList<>();

    /**
     * Subclasses inflate their binding here; its root becomes the fragment's view, so the result
     * must not be null.
     */
    @NonNull
    public abstract VB inflateBinding(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container);

    /**
     * Final so every subclass goes through inflateBinding and the binding field is set before
     * onViewCreated runs.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands off to the one-argument hook so subclasses can set up their views without
        // overriding the two-argument version or calling super.
        onViewCreated(view);
    }

    /** Called once the binding's view exists; subclasses wire their views here. */
    public void onViewCreated(@NonNull View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding keeps the destroyed view hierarchy from being held while the
        // fragment itself, for example on the back stack, lives on.
        binding = null;
    }

    // Request code 0 asks for read storage access, 1 for write storage access.
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case 0: {
                int[] results = Arrays.copyOf(grantResults, grantResults.length);
                boolean granted = false;
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (results.length != 0) {
                    granted = true;
                    for (int result : results) {
                        // Any result other than PERMISSION_GRANTED denies the request.
                        if (result != PackageManager.PERMISSION_GRANTED) {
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
                // Checks the single read permission; with no attached host the rationale answer is
                // taken as false.
                for (String permission : Arrays.copyOf(READ_PERMISSIONS, 1)) {
                    Object host = getHost();
                    if (host != null ? shouldShowRequestPermissionRationale(permission) : false) {
                        showRationale = true;
                        break;
                    }
                }
                // This branch leaves the queue intact, so blocks queued now still run if a later
                // request is granted.
                if (!showRationale) {
                    Toast.makeText(requireContext(), "Give read storage permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When a rationale is due the user can still be asked again, yet the pending
                // blocks are discarded and must be queued anew.
                readStorageCallbacks.clear();
                Toast.makeText(requireContext(), "You need to give read storage permission.", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                int[] results = Arrays.copyOf(grantResults, grantResults.length);
                boolean granted = false;
                if (results.length != 0) {
                    granted = true;
                    for (int result : results) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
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
                // Both write permissions are checked, and a rationale for either one counts as
                // showing it.
                for (String permission : Arrays.copyOf(WRITE_PERMISSIONS, 2)) {
                    Object host = getHost();
                    if (host != null ? shouldShowRequestPermissionRationale(permission) : false) {
                        showRationale = true;
                        break;
                    }
                }
                if (!showRationale) {
                    Toast.makeText(requireContext(), "Give write storage permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                }
                writeStorageCallbacks.clear();
                Toast.makeText(requireContext(), "You need to give write storage permission.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Runs the queued blocks in the order they were added, then empties the list so none runs
     * twice; invokeWriteCallbacks does the same for the write queue.
     */
    public final void invokeReadCallbacks(){
        ArrayList<Function0<Unit>> callbacks = readStorageCallbacks;
        for (Function0<Unit> block : callbacks) {
            block.invoke();
        }
        callbacks.clear();
    }
    public final void invokeWriteCallbacks(){
        ArrayList<Function0<Unit>> callbacks = writeStorageCallbacks;
        for (Function0<Unit> block : callbacks) {
            block.invoke();
        }
        callbacks.clear();
    }

    /**
     * Example: with both permissions already held, this block and any earlier queued ones run
     * synchronously inside this call; otherwise they wait for the request code 1 answer in
     * onRequestPermissionsResult.
     */
    public final void requireWriteStoragePermission(@NonNull Function0<Unit> block){
        writeStorageCallbacks.add(block);
        if (PermissionUtils.hasSelfPermissions(requireActivity(), Arrays.copyOf(WRITE_PERMISSIONS, 2))){
            invokeWriteCallbacks();
        } else {
            requestPermissions(WRITE_PERMISSIONS, 1);
        }
    }
}
