/*
 * Plays one media item in a GeckoPlayer whose view fills the screen. onCreate inflates the layout,
 * wraps it in a TestBinding, then reads the stored response from apiService. With no response it
 * shows a ConfigurationNullToast and stops. Otherwise it takes the media and its first audio
 * download executor, builds the player with a TestWebViewListener, adds the player's view to the
 * container and starts loading.
 */
package mp3.tubeplay.descargar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.InjectableTestActivity;
import app.ads.ConfigurationNullToast;
import app.ads.TestWebViewListener;

import app.gecko.GeckoPlayer;

import app.api.ApiService;

import layouts.TestBinding;

import java.util.ArrayList;

import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutors;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutorsAudio;
import mp3.tubeplay.descargar.api.responses.ApiMediaResponse;
import mp3.tubeplay.descargar.api.responses.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

public final class TestActivity extends InjectableTestActivity {
    /**
     * Must be assigned before onCreate reaches the response lookup; if it is not, a Kotlin
     * UninitializedPropertyAccessException is thrown.
     */
    public ApiService apiService;
    public TestBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and not attached, so the view becomes the content view below;
        // the inflated root must be a RelativeLayout or the cast fails.
        View root = getLayoutInflater().inflate(R.layout.activity_test, null, false);
        if (root != null) {
            RelativeLayout relativeLayout = (RelativeLayout) root;
            this.binding = new TestBinding(relativeLayout, relativeLayout);
            setContentView(relativeLayout);
            ApiService apiService = this.apiService;
            ApiResponse response;
            ApiMediaExecutor apiMediaExecutor = null;
            if (apiService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiService");
                throw null;
            } else if ((response = apiService.response) != null) {
                ApiMediaResponse media = response.getMedia();
                // getMedia() is called twice and must return non-null both times, because only the
                // executors, audio and download levels are null-checked.
                ApiMediaExecutors executors = response.getMedia().getExecutors();
                ApiMediaExecutorsAudio audio;
                ArrayList<ApiMediaExecutor> download;
                if (!(executors == null || (audio = executors.getAudio()) == null || (download = audio.getDownload()) == null)) {
                    // An empty download list throws IndexOutOfBoundsException here.
                    apiMediaExecutor = download.get(0);
                }
                // If any level of the chain was null, the executor stays null and this throws, so
                // a response without audio download executors fails here and never reaches the
                // player.
                Intrinsics.checkNotNull(apiMediaExecutor);
                GeckoPlayer geckoPlayer = new GeckoPlayer(this, "Nf6I2bWbe2k", media, apiMediaExecutor, new TestWebViewListener(this));
                TestBinding testBinding = this.binding;
                if (testBinding != null) {
                    // The view fills the container on both axes. It is attached before loadMedia
                    // is called.
                    testBinding.container.addView(geckoPlayer.geckoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    geckoPlayer.loadMedia();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                new ConfigurationNullToast(this).invoke();
            }
        } else {
            throw new NullPointerException("rootView");
        }
    }
}
