package id.calrolix.neojek;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // API 30 and above use the platform call; older versions take the legacy path.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        int parseColor = Color.parseColor("#14A0DF");
        // Zero is a fully transparent ARGB colour, so content shows behind the status bar.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(parseColor);
        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        // Picks the controller by API level: 30 and above, 26 to 29, then below 26.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window2, decorView);
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);

        // The notification permission is requested only from API 33, where it exists as a runtime
        // permission.
        if (sdkInt >= 33) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4204);
        }

        Function2 content = ComposableSingletonsMainActivity.INSTANCE.getLambda_2$app_release();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If the content root already holds a host view, only its content is replaced, so a second
        // view is never added.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
            View decorView2 = getWindow().getDecorView();
            // Each owner is attached only when none is set, so owners already on the decor view
            // are kept.
            if (ViewTreeLifecycleOwner.get(decorView2) == null) {
                ViewTreeLifecycleOwner.set(decorView2, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView2) == null) {
                ViewTreeViewModelStoreOwner.set(decorView2, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView2) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView2, this);
            }
            // Runs only after the owner checks above.
            setContentView(newComposeView, layoutParams);
        }
    }
}
