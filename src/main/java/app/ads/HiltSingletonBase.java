package app.ads;

/**
 * Base of SingletonComponent. It adds ApplicationInjector so the application can call inject().
 */
public abstract class HiltSingletonBase
        implements ua.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2,
        za.a_2,
        ApplicationInjector {
}
