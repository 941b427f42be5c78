/*
 * Running counts and byte sizes of residue files, for all rows together and for the checked
 * "other" part alone.
 */
package clean.residue;

public class ResidueAllInfo {

    public int totalCount = 0;

    public long totalSize = 0;

    public int otherCount = 0;

    public long otherSize = 0;

}
