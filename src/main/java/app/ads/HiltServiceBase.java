package app.ads;

/**
 * Service-level base that gathers the component interfaces and declares no members.
 */
public abstract class HiltServiceBase implements ta.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3,
        za.a_2 {
}
