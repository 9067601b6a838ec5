// Stand-in for GATK's SampleDB: the samples of the input, by ID.
package org.broadinstitute.sting.gatk.samples;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SampleDB {
    private final Map<String, Sample> samples = new HashMap<String, Sample>();

    public SampleDB(Collection<String> ids) {
        for (String id : ids) {
            samples.put(id, new Sample(id));
        }
    }

    public Sample getSample(String id) {
        return samples.get(id);
    }
}
