/*
 * Plug-in activator that keeps the running instance in a static field for getDefault.
 */
package smelly.plugin;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the Smelly plug-in.
 */
public class SmellyPlugin extends Plugin
{
    private static SmellyPlugin plugin;

    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // Set only after super.start returns, so getDefault gives null while start runs.
        plugin = this;
    }

    public void stop(BundleContext context) throws Exception
    {
        // Cleared before super.stop, so callers see null during shutdown.
        plugin = null;
        super.stop(context);
    }

    public static SmellyPlugin getDefault()
    {
        return plugin;
    }
}
