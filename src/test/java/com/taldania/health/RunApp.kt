/*
 * Starts the launcher activity and prints the consent dialog's visible texts. With native graphics
 * it also captures that dialog. It then presses the dialog's confirm button, starts whatever
 * activity the app launched next, and shows that activity the same way. The show method picks the
 * dialogs whose context leads back to the activity and prints the texts of visible TextViews,
 * walking the views depth first. In NATIVE graphics mode it also draws the activity window and
 * then each dialog window into one bitmap and writes it as a PNG.
 */
package com.taldania.health

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as its users do (README "Start the app"; kept out of the normal test run): the launcher activity,
 * the privacy consent accepted, the main screen loaded against the backend stand-in. Prints the visible texts of
 * each screen; with native graphics (-Drobolectric.graphicsMode=NATIVE) it also writes target/consent.png and
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {

    @Test
    fun run() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        // The launch intent is resolved from the manifest's launcher entry; the !! fails the run
        // if there is none.
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // firstNotNullOf throws NoSuchElementException if no showing dialog contains a tv_sure
        // view.
        show(splash, "target/consent.png").firstNotNullOf { it.findViewById<View>(R.id.tv_sure) }.performClick()
        TestBackend.settle()
        // The application's shadow sees activity starts from any context; if nothing was started,
        // the null intent makes start fail.
        show(start(shadowOf(app).nextStartedActivity), "target/screen.png")
    }

    private fun start(intent: Intent): Activity {
        // The class comes from the intent's component name, so one helper can build any screen;
        // asSubclass throws if the class is not an Activity.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // Lets startup requests answer and posted work run before the screen is printed.
        TestBackend.settle()
        return activity
    }

    /** Prints the visible texts of the activity and its showing dialogs; with native graphics, writes their screenshot to [png]. */
    private fun show(activity: Activity, png: String): List<Dialog> {
        // getShownDialogs keeps dismissed dialogs too, hence the isShowing filter; owner() ties
        // each dialog to the activity its context wraps.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing && it.context.owner() == activity }
        println("== ${activity.javaClass.name}" + dialogs.joinToString("") { " + " + it.javaClass.simpleName })
        (listOf(activity.window) + dialogs.map { it.window!! }).forEach { texts(it.decorView).forEach(::println) }
        // In any other graphics mode, show stops after printing the texts.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return dialogs
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (window in dialogs.map { it.window!! }) {
            val view = window.decorView
            val at = Rect()
            // Places the dialog window inside the root by its gravity. For example, at w360dp and
            // xhdpi the root is 720 px wide; a CENTER dialog of 300x200 in a 720x1280 root gets at
            // = (210, 540, 510, 740).
            Gravity.apply(window.attributes.gravity, view.width, view.height, Rect(0, 0, root.width, root.height), at)
            // Dims everything already drawn, as the window's dim does. For example, a dimAmount of
            // 0.6 gives black at alpha 153, and each further dialog dims the layers below it
            // again.
            canvas.drawColor(Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            // save and restore keep each dialog's translation from shifting the next dialog.
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("-> " + File(png).absolutePath)
        return dialogs
    }

    /**
     * An Activity is itself a ContextWrapper, so the unwrapping stops there. Other wrappers, such
     * as a dialog's themed context, are peeled off until an Activity or a plain context is
     * reached.
     */
    private tailrec fun Context.owner(): Context = if (this is ContextWrapper && this !is Activity) baseContext.owner() else this

    /**
     * Hidden views, and views with no on-screen area, add nothing, and neither do their children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Empty text falls back to the hint. Blank lines are dropped and the rest joined with
        // spaces, so "Agree\n\nGo on" prints as "Agree Go on"; an all-blank result is dropped.
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.lines().filter { it.isNotBlank() }.joinToString(" ")).filter { it.isNotEmpty() }
        // Children are visited in index order, so the texts print in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
