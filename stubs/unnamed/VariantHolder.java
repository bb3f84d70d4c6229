/*
 * Stands in for the library object that SwitchSupplier's lazy kinds 0, 9, 15, 16, 18 and 19 make:
 * it keeps the variant it is made with.
 */
package unnamed;

public final class VariantHolder {
    public final int variant;

    public VariantHolder(int variant) {
        this.variant = variant;
    }
}
