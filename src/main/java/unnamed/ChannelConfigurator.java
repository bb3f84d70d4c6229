/*
 * Configures a setup step by setting the host owner's policy to mode 2 and value 22 each time
 * configure runs.
 */
package unnamed;

public final class ChannelConfigurator implements SetupStep {

    public final SetupHost host;

    public ChannelConfigurator(SetupHost setupHost) {
        this.host = setupHost;
    }

    @Override
    public final void configure(SetupContext setupContext, SetupArgs setupArgs) {
        IntConfig errorPolicy = this.host.owner.policy;
        errorPolicy.setMode(2);
        errorPolicy.setValue(22);
    }
}
