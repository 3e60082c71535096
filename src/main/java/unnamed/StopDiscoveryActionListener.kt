package unnamed

/** The outcome of stopping discovery; the controller marked discovery stopped before asking. */
class StopDiscoveryActionListener(val controller: WifiDirectController) : WifiDirectRequestOutcome()
