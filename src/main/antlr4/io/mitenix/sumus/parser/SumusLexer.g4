lexer grammar SumusLexer;

LPAR: '(';
RPAR: ')';
LSQ: '[';
RSQ: ']';
COMMA: ',';
COLON: ':';
EQ: '=';
DOTDOT: '..';
DOT: '.';
DASH: '-';
TILDE: '~';
NATURAL: [0-9]+;
STRING: '"' (~["\r\n])* '"';
IDENTIFIER: [a-zA-Z_] [a-zA-Z0-9_-]*;
COMMENT: '//' ~[\r\n]* -> skip;
WS: [ \t\r\n]+ -> skip;
