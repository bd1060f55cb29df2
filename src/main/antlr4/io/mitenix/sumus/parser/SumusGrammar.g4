parser grammar SumusGrammar;

options { tokenVocab = SumusLexer; }

root: section* EOF;
section: name COLON body;
body: declaration*;
declaration: IDENTIFIER name parameters?;
name: IDENTIFIER | STRING;
parameters: LPAR (parameter (COMMA parameter)*)? RPAR;
parameter: (IDENTIFIER (EQ | COLON))? value;
value: IDENTIFIER | (STRING | integerValue | doubleValue | range | interval)+;
integerValue: DASH? NATURAL;
doubleValue: DASH? NATURAL DOT NATURAL;
interval: (LSQ | LPAR) (integerValue | TILDE) COMMA (integerValue | TILDE) (RSQ | RPAR);
range: integerValue DOTDOT integerValue;
