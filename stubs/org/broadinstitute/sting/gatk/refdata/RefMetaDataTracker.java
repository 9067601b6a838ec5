// Stand-in for GATK's RefMetaDataTracker: the records at the current locus.
package org.broadinstitute.sting.gatk.refdata;

import java.util.ArrayList;
import java.util.List;

public class RefMetaDataTracker {
    private final List<?> records;

    public RefMetaDataTracker(List<?> records) {
        this.records = records;
    }

    public <T> List<T> getValues(Class<T> type) {
        List<T> values = new ArrayList<T>();
        for (Object record : records) {
            if (type.isInstance(record)) {
                values.add(type.cast(record));
            }
        }
        return values;
    }
}
