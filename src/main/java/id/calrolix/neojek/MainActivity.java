/*
 * Sets up the activity's window and shows Compose content. onCreate draws edge to edge with a
 * transparent status bar and a coloured navigation bar, and asks for notification permission on
 * Android 13 and later. It then reuses a ComposeView already at the root of the content frame or
 * creates one, giving the decor view lifecycle, view-model and saved-state owners before setting
 * it as content.
 */
package id.calrolix.neojek;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

public final class MainActivity extends ComponentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With fitting turned off, content draws behind the system bars and must handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Colour 0 is fully transparent, so the content beneath shows through the status bar.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(Color.parseColor("#14A0DF"));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Passing false turns off light-bar mode, so system bar icons are drawn light for dark
        // backgrounds.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; 4204 is the request
            // code returned with the permission result.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4204);
        }

        Function2 content = MainActivityContent.INSTANCE.getThemedContent();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a fresh activity the content frame has no child, so getChildAt(0) returns null and
        // the instanceof test sends control to the else branch.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
            View decorView = getWindow().getDecorView();
            // Compose looks up these owners on the decor view; each is set only if absent, so
            // existing owners are not replaced.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView, this);
            }
            setContentView(newComposeView, layoutParams);
        }
    }
}
