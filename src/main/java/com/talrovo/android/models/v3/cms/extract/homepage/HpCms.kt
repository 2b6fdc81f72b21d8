package com.talrovo.android.models.v3.cms.extract.homepage

/** The homepage's CMS content, one key per section. */
typealias HpCms = HpAllData
