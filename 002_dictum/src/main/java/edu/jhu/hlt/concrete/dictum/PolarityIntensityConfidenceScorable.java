package edu.jhu.hlt.concrete.dictum;

/**
 * For objects that support score (
 * {@link IntensityScorable}),
 * polarity (
 * {@link PolarityRatable}), and
 * a confidence (
 * {@link ConfidenceScorable}).
 * See those three interfaces for the details.
 * 
 */
public interface PolarityIntensityConfidenceScorable extends PolarityRatable, IntensityScorable, ConfidenceScorable {

}
