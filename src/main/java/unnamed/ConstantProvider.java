/*
 * Converter that ignores the container it is given and returns, on every call, the object fixed at
 * construction.
 */
package unnamed;

public final class ConstantProvider implements Converter {
  private final Object value;
  
  ConstantProvider(Object value) {
    this.value = value;
  }
  
  @Override
  public final Object convert(ComponentContainer container) {
    return this.value;
  }
}
