/*
 * Fills, at class load, a HotspotBannerType-ordinal array where USAGE gives 1 and every other
 * banner type gives 0, so only USAGE matches a numbered branch.
 */
package com.skt.aladdin.ui.setting.device.hotspot.banner;

// Ordinal-to-branch table for when-expressions over HotspotBannerAdapter.HotspotBannerType.
public final class HotspotUsageSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] ordinals = new int[HotspotBannerAdapter.HotspotBannerType.values().length];
      int valueIndex = HotspotBannerAdapter.HotspotBannerType.USAGE.ordinal();

      ordinals[valueIndex] = 1;
      $EnumSwitchMapping$0 = ordinals;
   }
}
