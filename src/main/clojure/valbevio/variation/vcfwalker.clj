(ns valbevio.variation.vcfwalker
  "Simple statistics of the variants of a VCF file: the body of the GATK walker VcfSimpleStatsWalker."
  (:import [java.io File]
           [org.broadinstitute.sting.gatk GenomeAnalysisEngine]
           [org.broadinstitute.sting.gatk.refdata RefMetaDataTracker]
           [org.broadinstitute.variant.variantcontext VariantContext]
           [valbevio.variation.vcfwalker VcfSimpleStatsWalker]))

(defn -map
  "Prints chromosome, start and read depth (DP) of each variant at this locus; returns how many."
  [this ^RefMetaDataTracker tracker ref context]
  (let [variants (.getValues tracker VariantContext)]
    (doseq [^VariantContext vc variants]
      (println (.getChr vc) (.getStart vc) (.getAttribute vc "DP")))
    (count variants)))

(defn -reduceInit [this]
  0)

(defn -reduce [this value sum]
  (+ value sum))

(defn -onTraversalDone [this result]
  (println "variants:" result))

(defn -main [vcf-file]
  (.execute (GenomeAnalysisEngine.) (VcfSimpleStatsWalker.) (File. vcf-file)))
