package smelly.builder;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * This class converts a Java compilation unit to an Abstract Syntax Tree, 
 * provided by the JDT API.
 */
public class SmellyParser 
{
    public static CompilationUnit parseCompilationUnit(
            ICompilationUnit unparsed)
    {
        // JLS3 parses Java 5 syntax. Bindings are resolved so visitors can use
        // resolveMethodBinding, which otherwise returns null.
        ASTParser parser = ASTParser.newParser(AST.JLS3);
        parser.setKind(ASTParser.K_COMPILATION_UNIT);
        parser.setSource(unparsed);
        parser.setResolveBindings(true);
        return (CompilationUnit)(parser.createAST(null));
    }    
    
}
