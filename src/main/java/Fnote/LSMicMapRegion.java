/*
 * Pairs an integer key with a region, as used by LSMic.regionList.
 */
package Fnote;

public class LSMicMapRegion {
    public int key;
    public LSRegion region;
}
