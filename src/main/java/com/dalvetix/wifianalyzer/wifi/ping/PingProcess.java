/*
 * Parses a ping run's standard output line by line into per-reply records and a summary, then
 * averages the reply times. All work happens in the constructor, which reads until the process
 * closes its output.
 */
package com.dalvetix.wifianalyzer.wifi.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the output of a finished ping process: a record for each reply, and the summary.
 */
public class PingProcess {
    /**
     * Matches reply lines such as "64 bytes from host: icmp_seq=2 ttl=57 time=12.3 ms", giving
     * bytes 64, sequence 2 and 12.3 ms.
     */
    private static final Pattern REPLY = Pattern.compile("(\\d+) bytes from .*seq=(\\d+).* time=([\\d.]+) ms");
    /**
     * "3 packets transmitted, 2 received" gives count 3 and 2 received; the optional "packets "
     * also accepts "2 packets received".
     */
    private static final Pattern TOTALS = Pattern.compile("(\\d+) packets transmitted, (\\d+) (packets )?received");

    public final ArrayList<PingRecord> records = new ArrayList<>();
    public final PingSummary summary = new PingSummary();

    public PingProcess(Process process) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher reply = REPLY.matcher(line);
                Matcher totals = TOTALS.matcher(line);
                // A line is tried as a reply first, so only non-reply lines can set the totals.
                if (reply.find()) {
                    PingRecord record = new PingRecord();
                    record.bytes = Integer.parseInt(reply.group(1));
                    record.sequence = Integer.parseInt(reply.group(2));
                    record.timeMs = Double.parseDouble(reply.group(3));
                    records.add(record);
                    summary.rtts.add(record.timeMs);
                } else if (totals.find()) {
                    summary.count = Integer.parseInt(totals.group(1));
                    // Lost is transmitted minus received, e.g. 3 - 2 = 1; with no totals line
                    // neither count is set here.
                    summary.lostCount = summary.count - Integer.parseInt(totals.group(2));
                }
            }
        }
        double total = 0;
        for (double rtt : summary.rtts) {
            total += rtt;
        }
        // Replies of 10 and 20 ms average 15; with no replies the average is 0 instead of NaN.
        summary.average = summary.rtts.isEmpty() ? 0 : total / summary.rtts.size();
    }
}
