package bindings;

import androidx.viewbinding.ViewBinding;

/**
 * The binding contract of the snake_case layouts; the androidx one, so the bindings fit the
 * helpers typed {@code T : androidx.viewbinding.ViewBinding}.
 */
public interface LayoutBinding extends ViewBinding {
}
