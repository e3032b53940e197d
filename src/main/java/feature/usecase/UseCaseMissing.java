/*
 * Immutable value for the error of a feature that needs use cases which are not available. It
 * keeps the required use cases text and the requiring FeatureSpec, and equals, hashCode and
 * toString are all built from these two fields.
 */
package feature.usecase;

import feature.FeatureSpec;

import kotlin.jvm.internal.Intrinsics;

public final class UseCaseMissing implements UseCaseError {
    public final String requiredUseCases;
    public final FeatureSpec featureRequiring;

    public UseCaseMissing(String requiredUseCases, FeatureSpec featureRequiring) {
        // featureRequiring is checked for null here. requiredUseCases is not checked, yet equals
        // and hashCode call methods on it, so it must be non-null as well.
        featureRequiring.getClass();
        this.requiredUseCases = requiredUseCases;
        this.featureRequiring = featureRequiring;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this != other) {
            if (other instanceof UseCaseMissing) {
                UseCaseMissing other2 = (UseCaseMissing) other;
                if (requiredUseCases.equals(other2.requiredUseCases) && Intrinsics.areEqual(featureRequiring, other2.featureRequiring)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 * h1 + h2, so values that are equal under equals hash the
        // same.
        int result = requiredUseCases.hashCode();
        return ((result * 31) + featureRequiring.hashCode());
    }

    @Override
    public final String toString() {
        // Gives both fields by name, for example UseCaseMissing(requiredUseCases=a,
        // featureRequiring=...).
        return "UseCaseMissing(requiredUseCases=" + requiredUseCases + ", featureRequiring=" + featureRequiring + ")";
    }
}
