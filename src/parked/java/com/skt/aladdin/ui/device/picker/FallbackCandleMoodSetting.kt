/*
 * Candle setting chosen for any model but NUGU_H1, the same as CandleMoodSetting.
 */
package com.skt.aladdin.ui.device.picker

class FallbackCandleMoodSetting : CandleMoodSetting()
