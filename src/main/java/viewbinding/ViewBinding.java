package viewbinding;

/**
 * The view binding contract of the hand-written bindings; the androidx one, so the bindings fit
 * the helpers typed {@code T : androidx.viewbinding.ViewBinding}.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
