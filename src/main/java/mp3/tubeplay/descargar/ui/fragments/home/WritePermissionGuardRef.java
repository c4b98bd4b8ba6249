/*
 * HomeFragment's adapter provider builds one of these with the fragment as receiver and hands it
 * to MediaAdapter, which calls it with an action. The untyped invoke casts its argument to
 * Function0, forwards it and returns Unit.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the adapter call the fragment's requireWriteStoragePermission as a plain Function1. A null action is
 * rejected before forwarding.
 */
public final class WritePermissionGuardRef extends FunctionReferenceImpl implements Function1 {
    public WritePermissionGuardRef(HomeFragment fragment) {
        super(1, fragment, HomeFragment.class, "requireWriteStoragePermission", "requireWriteStoragePermission(Lkotlin/jvm/functions/Function0;)V", 0);
    }

    public final void invoke(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "p0");
        ((HomeFragment) this.receiver).requireWriteStoragePermission(action);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // A non-Function0 argument fails here with ClassCastException before reaching the
        // fragment.
        this.invoke((Function0) o);
        return Unit.INSTANCE;
    }
}
