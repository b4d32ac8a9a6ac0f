Garden Patience*http://apps.example/icons/1.png*market://details?id=com.example.game.one*A quiet patience game among flower beds.*
Harbor Mahjong*http://apps.example/icons/2.png*market://details?id=com.example.game.two*Match tiles while the boats come in.*
