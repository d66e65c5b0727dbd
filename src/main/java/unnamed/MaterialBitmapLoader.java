package unnamed;

/** A border material; its name (FilterItem's getName) picks FxBorderView's margin range. */
public class MaterialBitmapLoader extends PageSource {
}
