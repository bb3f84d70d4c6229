/*
 * Audio route identified by a device name, which is rejected if null at construction; equality and
 * hashing use only the name, so routes with equal names match in sets and maps.
 */
package unnamed;

public final class DeviceName extends AudioRoute {
    public final String name;

    public DeviceName(String name){ name.getClass(); this.name = name; }

    @Override
    public final String getName(){ return name; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceName)) return false;
        DeviceName that = (DeviceName) o;
        if (!(Equality.areEqual(name, that.name))) return false;
        return true;
    }

    @Override
    public final int hashCode(){ return name.hashCode(); }

    @Override
    public final String toString() {
        return Encoders.appendField(new StringBuilder("BluetoothHeadset(name="), name, ')');
    }
}
