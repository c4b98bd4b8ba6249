/*
 * Injects the config service, then on creation loads the configuration in a coroutine bound to the
 * activity's lifecycle. It then starts the main screen and finishes itself.
 */
package mp3.tubeplay.descargar.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.api.ApiService
import app.screens.EntryActivityInjector
import common.BaseActivity
import kotlinx.coroutines.launch

/**
 * The launcher: loads the app's configuration, then opens the main screen. With the config API
 * unreachable the main screen opens all the same, with the configuration unavailable.
 */
class EntryActivity : BaseActivity() {

    lateinit var apiService: ApiService

    override fun inject() {
        (generatedComponent() as EntryActivityInjector).injectEntryActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this coroutine if the activity is destroyed first, and the main
        // screen is then never started.
        lifecycleScope.launch {
            apiService.load()
            startActivity(Intent(this@EntryActivity, MainActivity::class.java))
            // Finishing removes the launcher from the back stack, so back from the main screen
            // does not return here.
            finish()
        }
    }
}
