package com.dalvetix.wifianalyzer.wifi.ping;

import java.io.IOException;

/**
 * Ping a host.
 */
public class Pinger {
    /**
     * Runs the system ping command against a host and waits for it to exit.
     *
     * @param hostname host to ping
     * @param count number of echo requests to send
     * @return the finished ping process
     * @throws IOException if the command cannot be started
     * @throws InterruptedException if interrupted while waiting
     */
    public static PingProcess ping(String hostname, int count) throws IOException, InterruptedException {
        // A host starting with "-" is rejected so that ping does not read it as an option.
        String host = hostname.trim();
        if (host.startsWith("-")) {
            throw new IllegalArgumentException("Invalid host name: " + hostname);
        }
        // Arguments are passed as an array, so no shell parses the host.
        String[] args = {"ping", "-c", Integer.toString(count), host};
        Process proc = Runtime.getRuntime().exec(args);

        // Blocks until ping exits, which takes about one second per echo request.
        proc.waitFor();

        return new PingProcess(proc);
    }
}
