package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.PriroVo;

/**
 * inject fills the given PriroVo in place and returns nothing.
 */
public interface PriroVoInjectorContract {
    void inject(PriroVo priroVo);
}
