package id.calrolix.neojek

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test (no *Test suffix, so `mvn test` skips it): `mvn test -Dtest=AppPreview` starts the backend
 * stand-in and the app under Robolectric, prints the screen's text tree and writes target/app.png.
 * `-Dpreview.as=<phone>` starts signed in as a seeded partner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppPreview {
    @get:Rule val app = AppRule()

    @Test fun show() {
        app.launch(System.getProperty("preview.as")?.takeIf { it.isNotBlank() })
        app.waitText(if (app.token.isEmpty()) "Masuk" else "Beranda")
        app.compose.waitForIdle()
        println(app.compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        val png = File(System.getProperty("preview.out", "target/app.png"))
        app.scenario!!.onActivity { activity ->
            val root = activity.window.decorView
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: ${png.absolutePath}")
    }
}
