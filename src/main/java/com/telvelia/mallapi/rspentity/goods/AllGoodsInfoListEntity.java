package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class AllGoodsInfoListEntity extends IdEntity {
}
