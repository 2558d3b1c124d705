package jp.welvovan.nukarte

import rf.BaseActivity

class MainActivity : BaseActivity()
