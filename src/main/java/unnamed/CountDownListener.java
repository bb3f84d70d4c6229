package unnamed;

public final class CountDownListener implements cl1 {
    public final n83 owner;

    public CountDownListener(n83 owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object obj) {
        hb2 result = (hb2) obj;
        this.owner.u.getClass();
        result.getClass();
        result.a.a.countDown();
    }

    public CountDownListener(n83 owner, bs0 dependency) {
        this.owner = owner;
    }
}
