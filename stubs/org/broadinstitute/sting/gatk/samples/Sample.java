// Stand-in for GATK's Sample: one sample of the input, by its ID.
package org.broadinstitute.sting.gatk.samples;

public class Sample {
    private final String id;

    public Sample(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
